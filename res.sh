#!/bin/bash
# Unpacks the AARs onto the class path and makes R and the resource APK with Debian's aapt.
# Usage: res.sh <build directory>
set -e
T=${1:-target}
rm -rf $T/aar; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=""; P=""; A=""
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/assets ] && A="$A -A $d/assets"
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    [ -d $d/res/values ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' $d/res/values/*.xml
    S="$S -S $d/res"
    pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P="$P:$pk"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -A src/main/assets $A -F $T/resources.ap_
