#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt),
# then builds R and the resource package with Debian's aapt, and writes the
# properties that tell Robolectric where the resources are.
# Usage: resources.sh <project dir> <build dir>
set -e
cd "$1"
B="$2"
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/test-config/com/android/tools"
res=()
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs=()
for a in "$B"/aars/*.aar; do
    d="$B/aar/$(basename "$a" .aar)"
    unzip -qqo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qqo "$j" -d "$B/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
# The springview headers and footers held in src/main/java read their resources through their own R.
pkgs+=(com.liaoinstan.springview)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$B/generated-sources/r" -F "$B/huzhou.ap_"
cat > "$B/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/huzhou.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.security.huzhou
PROPS
