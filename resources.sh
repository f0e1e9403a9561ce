#!/bin/bash
# The build's resource step (run by Maven): unpacks every library AAR, puts its classes beside the
# app's, and compiles the app's and the libraries' resources in one aapt run into R for each
# package and the resource apk that Robolectric reads.
set -e
cd target
rm -rf aar
mkdir -p aar classes generated-sources/r
res=(-S ../src/main/res)
packages=
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d classes; fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
