#!/usr/bin/env bash
# Run by Maven at generate-sources. Lays out what an Android build would give the compilers and
# Robolectric: the classes of each AAR on the class path, the R classes and compiled resources from
# Debian's aapt, and Robolectric's test config. Arguments: minSdk, targetSdk.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
min_sdk=$1
target_sdk=$2

# AARs: unpack each once; its classes go to target/classes (main) or target/test-classes (test only).
unpack() { # aar, classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        # aapt v1 does not read two AAPT2 forms.
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' | xargs -r sed -i -E \
            -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e '/<attr[^>]*name="android:/ s| format="[^"]*"||'
    fi
    mkdir -p "$2"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    true
}
main_aars=$(ls "$target"/aars/main/*.aar 2>/dev/null || true)
for aar in $main_aars; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# R classes for the app, its module and each AAR with resources, from one aapt run.
res_args=(-S "$base/src/main/res")
packages=com.module
for aar in $main_aars; do
    dir=$target/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
stamp=$( (find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -type f 2>/dev/null | sort | xargs md5sum; echo "$main_aars $min_sdk $target_sdk") | md5sum)
if [ "$stamp" != "$(cat "$target/android/inputs.md5" 2>/dev/null)" ]; then
    rm -rf "$target/generated-sources/r" "$target/android"
    mkdir -p "$target/generated-sources/r" "$target/android"
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        --min-sdk-version "$min_sdk" --target-sdk-version "$target_sdk" \
        -M "$base/src/main/AndroidManifest.xml" \
        -I /usr/share/android-framework-res/framework-res.apk \
        "${res_args[@]}" "${assets[@]}" --extra-packages "$packages" \
        -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
    echo "$stamp" >"$target/android/inputs.md5"
fi

# Robolectric's binary-resources mode reads this.
mkdir -p "$target/test-classes/com/android/tools"
cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.jalsavan.notifyedgealwayson
EOF
