#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and runs Debian's aapt to
# make R and the resource package that Robolectric loads. $1: the build directory.
set -e
T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
P=$(pwd)
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_merged_resources=$P/src/main/res
android_merged_assets=$P/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.talvovan.nhb
EOP
