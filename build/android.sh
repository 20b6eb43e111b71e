#!/bin/bash
# Android part of the Maven build (run in generate-sources, after the AARs were copied into
# target/aars): puts each AAR's classes on the class path, compiles the resources with Debian's
# aapt into com.raltedex.live.R (+ the R classes of the libraries) and the packaged resource
# table, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

for file in $T/aars/*.aar; do
    dir=${file%.aar}
    [ -d "$dir" ] || (file=$(realpath "$file") && mkdir -p "$dir" && cd "$dir" && jar xf "$file")
done

res_args=()
packages=()
for aar in $T/aars/*/; do
    out=$T/classes
    case "$aar" in $T/aars/androidx.test*) out=$T/test-classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (jar=$(realpath "$jar") && cd $out && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_args+=(-S "${aar}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ $([ ! -d src/main/assets ] || echo -A src/main/assets) \
    --extra-packages "$extra" --custom-package com.raltedex.live

mkdir -p $T/assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_merged_assets=$(realpath $T)/assets
android_custom_package=com.raltedex.live
PROPS
