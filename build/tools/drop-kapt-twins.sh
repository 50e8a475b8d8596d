#!/usr/bin/env bash
# app module, process-sources: $1 = the compiled sources, $2 = kapt's output. The first commit holds Hilt's and
# Dagger's generated Java; Dagger skips a committed @Inject factory but regenerates every @Module's factories.
# The committed file is the one compiled, so kapt's twin of it is deleted.
set -euo pipefail
SRC=$1; GEN=$2
[ -d "$GEN" ] || exit 0
(cd "$GEN" && find . -name '*.java') | while read -r f; do
  if [ -e "$SRC/$f" ]; then echo "[drop-kapt-twins] committed: ${f#./}"; rm -f "$GEN/$f"; fi
done
