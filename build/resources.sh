#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AAR libraries on the class
# paths, links src/main/res with the libraries' res/ through Debian's aapt into the resource package
# that Robolectric reads, and writes the libraries' R classes. The committed R.java stays; the app's
# resources are pinned to its ids by src/main/res/values/public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
rm -rf "$t/aar/x" "$t/res-libs" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/res-libs" "$t/generated-sources/r" "$t/classes" "$t/test-classes" "$t/assets"

sources=(-S src/main/res)
packages=()
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  x="$t/aar/x/$name"
  unzip -q -o "$aar" -d "$x"
  # Libraries that only the tests bring (androidx.test) go to the test classes.
  dest="$t/test-classes"
  [ -e "$t/aar/main/$name.aar" ] && dest="$t/classes"
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$dest"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    cp -r "$x/res" "$t/res-libs/$name"
    sources+=(-S "$t/res-libs/$name")
  fi
done

# Debian's aapt 1 reads none of these aapt2 forms: <id name=".."/> in values, a format on an
# android: attr inside declare-styleable, and @id/ references to ids that no values file declares
# (some are only declared further down in the same layout).
find "$t/res-libs" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
  's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
declared=$(grep -rhoE '<item type="id" name="[A-Za-z0-9_]+"' "$t/res-libs" src/main/res | cut -d'"' -f4 | sort -u)
mkdir -p "$t/res-libs/zz-ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$t/res-libs" | sed 's/@id\///' | sort -u | comm -23 - <(echo "$declared") \
    | sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'
} > "$t/res-libs/zz-ids/values/ids.xml"
sources+=(-S "$t/res-libs/zz-ids")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${sources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/app.ap_"
rm "$t/generated-sources/r/dordenex/qrlager/R.java"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=dordenex.qrlager
EOF
