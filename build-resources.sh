#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that Maven copied to target/aars (and
# target/test-aars), puts their classes on the class path, and compiles the app's and the
# libraries' resources with Debian's aapt into R sources and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages=()
unpack() { # $1 = aar, $2 = folder its classes go to
  local d="$T/aar/$(basename "$1" .aar)"
  mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 10 refuses three constructs of newer AARs: rewrite the unpacked copies.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=simption.vidyasagarschoolnaxalbari
EOF
