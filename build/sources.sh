#!/usr/bin/env bash
# Lays out the sources that the build compiles: src/main/java less the files that left-out.txt lists
# (one path a line, relative to the project root; '#' starts a comment). Run by exec-maven-plugin in
# initialize; kotlinc and javac read the copy (hard links) under TARGET/app-sources.
# usage: sources.sh PROJECT_DIR TARGET_DIR
set -euo pipefail
ROOT=$1 OUT=$2/app-sources
rm -rf "$OUT"
mkdir -p "$(dirname "$OUT")"
cp -al "$ROOT/src/main/java" "$OUT" 2>/dev/null || cp -a "$ROOT/src/main/java" "$OUT"
n=0
if [ -f "$ROOT/left-out.txt" ]; then
  while IFS= read -r rel; do
    rel=${rel#src/main/java/}
    if [ -e "$OUT/$rel" ]; then rm -f "$OUT/$rel"; n=$((n + 1)); fi
  done < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e 's/^[[:space:]]*//' -e '/^$/d' "$ROOT/left-out.txt")
fi
echo "[sources] $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) source files in $OUT ($n left out)"
