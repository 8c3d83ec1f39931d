#!/usr/bin/env bash
# Compiles the resources with Debian's aapt (v1): the app's res/ first, then each AAR's res/.
# Writes R for the app package and for every library package whose code reads its own R
# (com.syrotec keeps its first-commit R.java), and the resource APK that Robolectric loads.
set -euo pipefail
main="$1"; aars="$2"; target="$3"
out="$target/generated-sources/r"
rm -rf "$out"; mkdir -p "$out"
args=(-S "$main/res")
packages=(eu.ecomind.applock)
for lib in "$aars"/*/; do
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  if [ -s "$lib/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" "${assets[@]}" -J "$out" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
python3 "$(dirname "$0")/swap-types.py" "$out" "$target/resources.ap_"
python3 "$(dirname "$0")/fix-r.py" "$out"
