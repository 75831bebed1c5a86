#!/usr/bin/env bash
# Called by pom.xml before compiling: unpacks the aar libraries that Maven copied to target/aar and
# target/aar-test, puts their classes on the class path, runs aapt over the app's resources and
# theirs (making R and target/resources.apk), and tells Robolectric where the app's files are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=()
packages=()

# unpack one aar to target/aar-unpacked/<name> ($d) and its jars into the given classes folder
unpack() {
    d=$t/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" "$2"
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
}

for aar in "$t"/aar/*.aar; do
    unpack "$aar" "$t/classes"
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# Robolectric's own aars: classes only
for aar in "$t"/aar-test/*.aar; do unpack "$aar" "$t/test-classes"; done

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.bravovik.bviconnect
EOF
