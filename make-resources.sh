#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and target/test-aars, puts their classes on the class path
# (target/classes), and links the app's and the libraries' resources with Debian's aapt:
# R.java for every package, the resource package and Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# Robolectric's own AARs (androidx.test) go on the test class path.
for aar in "$target"/test-aars/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$target/test-aar.jar"
    unzip -q -o "$target/test-aar.jar" -d "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galdato.channel.WICU
PROPS
