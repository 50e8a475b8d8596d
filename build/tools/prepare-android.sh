#!/usr/bin/env bash
# app module, generate-sources: $1 = the module's target folder, $2 = the project's root, then any paths under
# src/main/java to leave out of compilation.
# Copies the sources, then links the app's res/ and the AARs' res/ into one resource apk with Debian's aapt,
# writes the library packages' R classes and Robolectric's test_config.properties.
set -euo pipefail
T=$1; ROOT=$(cd "$2" && pwd); shift 2
# 1. the sources that are compiled (all of src/main/java less the paths given)
rm -rf "$T/java-src"; cp -r "$ROOT/src/main/java" "$T/java-src"
for p in "$@"; do rm -rf "${T:?}/java-src/$p"; done
# kapt must not see the committed Dagger output that it writes again (@Module factories, assisted-factory
# implementations): with both, javac inside kapt stops on duplicate classes. They wait in held-back/ until
# drop-kapt-twins.sh puts them back in place of kapt's copies, so the committed files are the ones compiled.
rm -rf "$T/held-back"
(cd "$T/java-src" && find . \( -name '*Module_*Factory.java' -o -name '*_AssistedFactory_Impl.java' \)) | while read -r f; do
  mkdir -p "$T/held-back/$(dirname "$f")"; mv "$T/java-src/$f" "$T/held-back/$f"
done

# 2. unzip each AAR (copied by maven-dependency-plugin into target/aars) into its own folder
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aars/main/$(basename "${aar%.aar}")
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -x 'classes.jar' 'libs/*' -d "$d"; touch "$d"
  fi
done

# 3. resources: the app's res/ (its values/public.xml pins the ids of the committed R.java) and every AAR's
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RDIR=$T/generated-sources/r
OUT=$T/robolectric
rm -rf "$RDIR" "$OUT"; mkdir -p "$RDIR" "$OUT"
# aapt v1 does not know some aapt2-era syntax used in AAR res: rewrite it in the unpacked copies
find "$T"/aars/main/*/res -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
  -e 's|<id name="([^"]*)"\s*/>|<item name="\1" type="id"/>|g'
# framework-res.apk is Android 10 (API 29): drop library resource folders for API 30+ (their android: attrs are unknown there)
find "$T"/aars/main/*/res -mindepth 1 -maxdepth 1 -type d -regex '.*-v[3-9][0-9]\(-.*\)?$' -exec rm -rf {} +
# ... and remove references to android: attributes that API 29 does not define (e.g. android:lStar in core's styleables)
aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z_0-9]*' | sed 's|android:attr/||' | sort -u > "$T/fw-attrs.txt"
grep -rhoE '(attr|item) name="android:[A-Za-z_0-9]+"' --include='*.xml' "$T"/aars/main/*/res | sed -E 's/.*android:([A-Za-z_0-9]+)"/\1/' | sort -u \
  | comm -23 - "$T/fw-attrs.txt" > "$T/unknown-attrs.txt" || true
while read -r a; do
  grep -rlE "name=\"android:$a\"" --include='*.xml' "$T"/aars/main/*/res | xargs -r sed -i -E \
    -e "s#<attr name=\"android:$a\"[^>]*/>##g" -e "s#<item name=\"android:$a\">[^<]*</item>##g"
done < "$T/unknown-attrs.txt"
RES_ARGS=(-S "$ROOT/src/main/res"); PKGS=()
for d in "$T"/aars/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" -I "$FW" \
  --min-sdk-version 26 \
  --extra-packages "$EXTRA" -J "$RDIR" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
# the app keeps its own committed R.java: drop aapt's copy
rm -f "$RDIR/${APP_PKG//.//}/R.java"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
