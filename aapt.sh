#!/bin/bash
# Maven puts no AAR on a class path: unpack the AARs that it copied to target/aar, gather their jars
# for the pom's rewrite, and link the app's resources with theirs into target/resources.ap_ and R.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x aar-jars generated-sources/r
mkdir -p aar-x aar-jars generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "aar-x/$name"
    for jar in "aar-x/$name"/classes.jar "aar-x/$name"/libs/*.jar; do
        [ -f "$jar" ] && cp "$jar" "aar-jars/$name-$(basename "$jar")"
    done
    [ -d "aar-x/$name/res" ] && res+=(-S "aar-x/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r --extra-packages "$extra" \
    -F resources.ap_
