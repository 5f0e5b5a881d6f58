#!/bin/sh
# Puts the classes of the AAR dependencies (copied to target/aars) into target/classes, links the
# app's resources with theirs through aapt into R classes and a resource APK, and tells Robolectric
# where that APK and the manifest are.
set -e
T=target
A=$T/aars
rm -rf $A/x $T/gen
mkdir -p $A/x $T/gen $T/classes $T/test-classes/com/android/tools
S="-S src/main/res"
P=""
for f in $A/*.aar; do
    d=$A/x/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt 1 rejects these forms, which newer tools accept.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        S="$S -S $d/res"
    fi
    if [ -s "$d/R.txt" ]; then
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ \
    --extra-packages "${P#:}"
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=melvovan.xiinotes.english
END
