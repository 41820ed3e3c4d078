#!/usr/bin/env bash
# Build step, run by Maven in generate-sources ($1 = target folder):
# - puts each AAR's classes.jar on the class path (main AARs into target/classes, test AARs into target/test-classes);
# - makes com.zennotor.live.R, each AAR's R and the resource package with Debian's aapt;
# - writes the test_config.properties by which Robolectric loads that package.
set -euo pipefail
target=$(cd "$1" && pwd)
top=$(cd "$(dirname "$0")/.." && pwd)
main=$top/src/main
framework=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # $1: folder of AARs copied by Maven (group folders kept), $2: class folder
    [ -d "$1" ] || return 0
    mkdir -p "$2"
    find "$1" -name '*.aar' | sort | while read -r aar; do
        local dir=${aar%.aar}
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -qo "$aar" -d "$dir"
        fi
        find "$dir" -name '*.jar' | while read -r jar; do
            unzip -qo "$jar" -d "$2"
        done
    done
}
unpack_classes "$target/aar" "$target/classes"
unpack_classes "$target/aar-test" "$target/test-classes"

res_args=()
packages=()
while read -r dir; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < <(find "$target/aar" -name AndroidManifest.xml -printf '%h\n' | sort)
extra=$(printf '%s\n' "${packages[@]}" com.ralsanix.cropimage | sort -u | paste -sd:)

gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" \
    "${assets[@]}" -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.zennotor.live
EOF
