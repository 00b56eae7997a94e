#!/bin/sh
# Run by exec-maven-plugin (generate-sources) from the project root.
#  1. aapt: R.java -> target/generated-sources/r, compiled resources -> target/resources.ap_
#  2. classes.jar of each AAR copied to target/aar/{main,test} -> target/classes resp. target/test-classes
set -e
mkdir -p target/generated-sources/r
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  case "$aar" in target/aar/main/*) out=target/classes ;; *) out=target/test-classes ;; esac
  unzip -qo "$aar" classes.jar -d "${aar%.aar}" && unzip -qo "${aar%.aar}/classes.jar" -d "$out"
done
