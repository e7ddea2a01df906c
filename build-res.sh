#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, makes R for the
# app and every AAR with Debian's aapt, tells Robolectric where the resources are, and lays the
# sources that are in the build (src/main/java less the exclude list of pom.xml) under target/src.
set -e
cd "$(dirname "$0")"
T=target
PKG=pdf.scanner.pdf.reader.image.scan
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

res_args=(-S src/main/res)
packages=app.filesel
for aar in $T/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
    # Debian's aapt 1 knows neither a format on android: attributes nor the <id> tag.
    [ -f "$dir/res/values/values.xml" ] && sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I $FRAMEWORK --extra-packages "$packages" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF

# The sources in the build: everything under src/main/java but the files that pom.xml excludes.
rm -rf $T/src && cp -al src/main/java $T/src 2>/dev/null || cp -a src/main/java $T/src
for f in $EXCLUDED; do rm -rf $T/src/$f; done
