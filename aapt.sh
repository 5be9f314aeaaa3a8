#!/usr/bin/env bash
# Links the app's resources with the AARs' (Debian's aapt against framework-res.apk), writes R for
# each package into target/generated-sources/r and the resource APK that Robolectric reads, and puts
# each AAR's classes.jar into target/classes, since Maven puts no AAR on a class path.
set -euo pipefail
cd "$(dirname "$0")"
target=$1
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-x"
res=() packages=com.orange.base:com.orange.xiaomi
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-x/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f --auto-add-overlay -m \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --custom-package com.orange.sdktest --extra-packages "$packages" \
  -F "$target/resources.ap_"
