#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class paths, res into the resource build),
# compiles the app's resources with aapt into target/, generates R for the app and each library,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1 = list file, $2 = classes dir
    local aar name
    for aar in $(tr ':' '\n' < "$1"); do
        name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar) # group and file: two AARs share a file name
        [[ -d $aars/$name ]] && continue
        mkdir -p "$aars/$name"
        unzip -qo "$aar" -d "$aars/$name"
        for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
            [[ -f $jar ]] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        echo "$name" >> "$3"
    done
}
: > "$target/aars-main.names"
: > "$target/aars-test.names"
rm -rf "$aars"
unpack "$target/aars-main.txt" "$target/classes" "$target/aars-main.names"
unpack "$target/aars-test.txt" "$target/test-classes" "$target/aars-test.names"

res_args=(-S "$base/src/main/res")
packages=()
for name in $(cat "$target/aars-main.names"); do
    dir=$aars/$name
    [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
    if [[ -s $dir/R.txt ]]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [[ " ${packages[*]} " == *" $pkg "* ]] || packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    -I "$framework_res" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.app.android.AtoZService
PROPS
