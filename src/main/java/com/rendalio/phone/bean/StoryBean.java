package com.rendalio.phone.bean;

import java.util.List;

/**
 * The answer of /story/lists.html: {"data":{"list":[...]}}, one page of stories.
 */
public class StoryBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * A story has the same fields as a home entry.
         */
        public static class ListDTO extends HomeBean.DataDTO.RecommendDTO {
        }
    }
}
