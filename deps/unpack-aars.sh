#!/usr/bin/env bash
# Unpacks each AAR: classes.jar and libs/*.jar into target/classes (the module's output, so the app
# module sees them), and res/, R.txt and AndroidManifest.xml into target/aars/<name>/ for aapt.
set -euo pipefail
target="$1"
out="$target/aars"
rm -rf "$out"; mkdir -p "$out" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # META-INF/*.kotlin_module stays: Kotlin finds top-level functions through it
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes" || [ $? -eq 11 ]; fi
  done
done
python3 "$(dirname "$0")/fix-aar-res.py" "$out"
