#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts (called by pom.xml):
# unpacks each AAR in target/aars (classes onto target/classes, res/ into target/aar/<name>),
# mends the three things Debian's aapt 1 can't read in them, then runs aapt over the project's
# res/ and theirs. That writes every R class (the app's, each library's) into
# target/generated-sources/r and the resource apk plus test_config.properties that Robolectric
# reads from the test class path; then the same for the older version's own app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

libs=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
      # <id name=".."/> -> <item type="id" name=".."/>
      { grep -rlE '<id ' "$dir/res" || true; } | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g'
      # format on android: attrs inside declare-styleable
      find "$dir/res" -name '*.xml' -path '*values*' | xargs -r perl -0pi -e \
        's#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g'
      # forward @id/ references in layouts
      find "$dir/res" -path '*layout*' -name '*.xml' | xargs -r sed -i -E 's#"@id/#"@+id/#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    libs+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# Packages whose code reads its own R; the app's manifest package is com.evlevel.za.
packages+=(com.aldedex.ralnerel co.za.ralnerel.android_ralnerel_update com.ralnerel.chat)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.evlevel.za
EOF

# The older version (com.aldedex.betwayza) is its own small app: its manifest, resources and
# assets; OldVersionRunner hands its test_config.properties to Robolectric.
mkdir -p $T/betwayza
aapt package -f -m -M src/betwayza/AndroidManifest.xml -S src/betwayza/res -A src/betwayza/assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/betwayza/resources.ap_
cat > $T/betwayza/test_config.properties <<EOF
android_merged_manifest=$PWD/src/betwayza/AndroidManifest.xml
android_resource_apk=$PWD/$T/betwayza/resources.ap_
android_custom_package=com.aldedex.betwayza
EOF
