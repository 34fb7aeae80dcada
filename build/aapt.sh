#!/usr/bin/env bash
# Resource step of the build (generate-sources). Unpacks each AAR that Maven copied to
# target/aar/files (its classes.jar and libs/*.jar into target/classes, so they are on every
# class path), then aapt writes R.java for the app and for each library package, and the
# resource APK that Robolectric reads (binary resource mode).
# Usage: build/aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
rdir=$target/generated-sources/r
mkdir -p "$rdir" "$target/test-config/com/android/tools" "$target/classes"

for f in "$aars"/files/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # META-INF/*.kotlin_module stays: Kotlin finds a library's top-level functions through it
    unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$target/classes" 2>/dev/null || [ $? = 11 ]   # 11: nothing left to extract
  done
  true
done
# SmartRefreshLayout's classes name the old support library: point them at AndroidX (build/Jetify.java)
java "$base/build/Jetify.java" "$target/classes/com/scwang"

resargs=(-S "$base/src/main/res")
pkgs=()
for d in "$aars"/files/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then
    # aapt reads ids declared as <id name="x"/> only in the <item type="id"> form
    { grep -rlE '<id name=' "$d/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    # and an id a layout refers to before declaring it only as @+id
    { grep -rl '"@id/' "$d"/res/layout* 2>/dev/null || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'
    resargs+=(-S "$d/res")
  fi
  case "$pkg" in
    ""|androidx.cardview|androidx.recyclerview) ;;   # their R classes are first-commit sources
    *) pkgs+=("$pkg") ;;
  esac
done
# R classes the code imports from its own modules (com.component.cornerstone.R, network.R): aapt writes
# them from the same merged resources
pkgs+=(com.component.cornerstone network)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

apk=$target/app-resources.ap_
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$apk"

cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$apk
android_custom_package=com.jaldera.tagent
PROPS
