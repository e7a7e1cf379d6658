#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/<scope>/<group>.<artifact>-<version>.aar.
#  0. unpacks each AAR into target/aars/<scope>/<group>.<artifact>-<version>/ (again only when the .aar is newer);
#  1. copies each AAR's classes.jar (and libs/*.jar) into target/classes (compile/provided scope)
#     or target/test-classes (test/runtime scope), so kotlinc, javac and surefire see them;
#  2. runs aapt over the app's manifest + res and every compile-scope AAR's res: R.java for the app package and,
#     with --extra-packages, for each library package; a resource APK for Robolectric;
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail
BASE=${1:?basedir}
PKG=${2:?app package}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target
GEN=$T/generated-sources/r
OUT=$T/android
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

python3 "$BASE/tools/select-sources.py" "$BASE"

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN" "$OUT"
rm -rf "$OUT/assets" "$GEN"/*; mkdir -p "$OUT/assets"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$OUT/assets/"; fi

for aar in "$T"/aar/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")"); d=$T/aars/$scope/$(basename "$aar" .aar)
  if [ ! -f "$d/AndroidManifest.xml" ] || [ "$aar" -nt "$d/AndroidManifest.xml" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qqo "$aar" -d "$d" -x 'jni/*' 'lint.jar' 'proguard.txt' 'public.txt' 'annotations.zip' 2>/dev/null || [ $? -eq 11 ]
    touch "$d/AndroidManifest.xml"
  fi
done

res_args=() pkgs=()
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  case $scope in compile|provided) dest=$T/classes ;; *) dest=$T/test-classes ;; esac
  # every unpacked AAR is a folder holding an AndroidManifest.xml
  while IFS= read -r man; do
    d=$(dirname "$man")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest"; fi
    done
    [ "$dest" = "$T/classes" ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      [ -n "$p" ] && pkgs+=("$p")
    elif [ -s "$d/R.txt" ] && [ -n "$p" ]; then
      pkgs+=("$p")     # no res of its own but its code reads R of its package
    fi
    if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$OUT/assets/"; fi
  done < <(find "$scope_dir" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)
done

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
# R classes of former library modules whose code now lives in the app and reads the app's resources
EXTRA_R_PACKAGES="com.jallaza.videotrim:app.trim"
extra=${extra:+$extra:}$EXTRA_R_PACKAGES
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$OUT/assets" \
  -I "$FW" \
  -J "$GEN" --output-text-symbols "$OUT" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$PKG
EOF
echo "android-prep: $((${#res_args[@]} / 2)) library res folders, $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) R packages"
