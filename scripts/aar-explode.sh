#!/usr/bin/env bash
# aar-explode.sh <aar dir> [<classes dir> [<skip dir>]]
#  - unzips every <aar dir>/X.aar into <aar dir>/X/ (res/, AndroidManifest.xml, R.txt, classes.jar, libs/)
#  - rewrites the aapt2-only shorthand '<id name="x"/>' (AGP 4+ libraries) to aapt v1's '<item type="id" name="x"/>'
#  - if <classes dir> is given, extracts each AAR's classes.jar and libs/*.jar into it
#    (AARs whose file name also exists in <skip dir> are skipped: used for "test-only" AARs)
set -euo pipefail
AARS=$1
CLASSES=${2:-}
SKIP=${3:-}
command -v unzip >/dev/null || { echo "unzip not found: run .ci/run (apt-get install unzip)" >&2; exit 1; }
[ -n "$CLASSES" ] && mkdir -p "$CLASSES"
shopt -s nullglob
n=0
for aar in "$AARS"/*.aar; do
  [ -n "$SKIP" ] && [ -f "$SKIP/$(basename "$aar")" ] && continue
  x=${aar%.aar}
  rm -rf "$x" && mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  if [ -d "$x/res" ]; then
    { grep -rlE '<id[[:space:]]+name=' "$x/res" || true; } |
      xargs -r sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g'
  fi
  if [ -n "$CLASSES" ]; then
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      unzip -q -o "$j" -d "$CLASSES"
    done
  fi
  n=$((n+1))
done
echo "aar-explode: $n AAR(s) from $AARS${CLASSES:+, classes -> $CLASSES}"
