#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that target/aar holds (classes into
# target/classes, res into target/aar-res), packages the app's resources and assets with Debian's
# aapt into target/resources.ap_, generates R for the androidx packages (the app's R.java is
# committed) and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/aar-res $T/r $T/assets
mkdir -p $T/aar-x $T/aar-res $T/r $T/classes/com/android/tools $T/assets

packages=()
res_dirs=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$name
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    if [ -d "$x/res" ]; then
        # aapt 1 reads neither <id> tags nor android:lStar (API 31); values-v31 needs API 31 too.
        rm -rf "$x/res/values-v31"
        cp -r "$x/res" "$T/aar-res/$name"
        find "$T/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
        res_dirs+=(-S "$T/aar-res/$name")
    fi
done

cp -r src/main/assets/. $T/assets/
cp node_modules/cordova-android/templates/project/assets/www/cordova.js $T/assets/www/

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A $T/assets \
    -I $FRAMEWORK_RES -F $T/resources.ap_ -m -J $T/r --extra-packages "$extra"
rm -rf $T/r/com

cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenrolio.attendance.register
EOF
