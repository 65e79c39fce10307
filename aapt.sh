#!/usr/bin/env bash
# Build step run by the pom: unpacks the AARs it copied into target/, puts their classes on the
# classpath, and builds the resources (and the AARs' R classes) with Debian's aapt for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD
cd target
unpack() { # $1: folder of .aar files, $2: where their classes go
  for a in "$1"/*.aar; do
    d=aar/$(basename "$a" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
unpack aars classes
unpack test-aars test-classes
res=() pkgs=()
for d in aar/*; do
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ \
  -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm generated-sources/r/com/evnelia/sound/music/unique/R.java
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.evnelia.sound.music.unique
PROPS
