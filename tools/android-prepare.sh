#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs Debian's aapt: R classes and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk   # API 29 framework resources
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $fw ] || { echo "apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p target/classes target/aar target/android-extra/res/values
res=(-S src/main/res) pkgs=() assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && unzip -q -o "$f" -d "$d"
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# attrs newer than API 29: "name id format", id from javap -constants -cp android-all-15*.jar 'android.R$attr'
extra_attrs='lStar 0x01010647 float'
{ echo '<resources>'
  while read -r n id fmt; do echo "  <attr name=\"$n\" format=\"$fmt\"/><public type=\"attr\" name=\"$n\" id=\"$id\"/>"; done <<< "$extra_attrs"
  echo '</resources>'; } > target/android-extra/res/values/attrs.xml
echo '<manifest package="android"/>' > target/android-extra/AndroidManifest.xml
aapt package -f -x -M target/android-extra/AndroidManifest.xml -S target/android-extra/res -F target/android-extra.apk
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I $fw -I target/android-extra.apk \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J target/generated-sources/r -F target/resources.ap_ 2>&1 \
  | { grep -v -E 'is beyond type entryCount|entry count inconsistent' || true; }
