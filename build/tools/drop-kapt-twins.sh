#!/usr/bin/env bash
# app module, process-sources: $1 = the compiled sources, $2 = the committed files that kapt did not see,
# $3 = kapt's output. The first commit holds Hilt's and Dagger's generated Java; Dagger skips a committed @Inject
# factory but writes every @Module's factories again. The committed file is the one compiled: kapt's twin of
# each held-back file is deleted and the committed file goes back among the sources.
set -euo pipefail
SRC=$1; HELD=$2; GEN=$3
[ -d "$HELD" ] || exit 0
(cd "$HELD" && find . -name '*.java') | while read -r f; do
  rm -f "$GEN/$f"
  mkdir -p "$SRC/$(dirname "$f")"; mv "$HELD/$f" "$SRC/$f"
done
