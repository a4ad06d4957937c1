#!/usr/bin/env bash
# The Android resource step Maven lacks: unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes where javac (target/classes) and the tests (target/test-classes) find them, and
# runs Debian's aapt on the app's resources and theirs, giving the R classes of the app and of each
# AAR package (target/generated-sources/r) and the resource apk Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
packages=()
res=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  out="$t/classes"
  case "$aar" in */monitor.aar|*/espresso-idling-resource.aar) out="$t/test-classes" ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_"
