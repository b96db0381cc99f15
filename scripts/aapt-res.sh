#!/usr/bin/env bash
# aapt-res.sh <AndroidManifest.xml> <app res dir> <build dir>
# Inputs : the app's manifest and res/; AARs exploded by aar-explode.sh in <build>/aar/main/*/
# Outputs: <build>/generated-sources/aapt/**/R.java  app package + every library package that has resources
#          <build>/robolectric/resources.ap_         compiled resources + binary manifest (for Robolectric)
set -euo pipefail
MANIFEST=$1
RES=$2
TARGET=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29, Debian package android-framework-res
GEN=$TARGET/generated-sources/aapt
OUT=$TARGET/robolectric
command -v aapt >/dev/null || { echo "aapt not found: run .ci/run (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$GEN" && mkdir -p "$GEN" "$OUT"
res_args=(-S "$RES")     # first -S wins on conflicts: the app overrides libraries
pkgs=()
shopt -s nullglob
for d in "$TARGET"/aar/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library needs its own R class at runtime if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
