#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path (target/classes),
# and runs Debian's aapt over the app's res/ and every AAR's res/: R.java for the app, for each R package the code
# imports and for each AAR, plus the resource APK and the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1; code_packages=$2; framework=$3
base=$(cd "$target/.." && pwd)
aars=$target/aars; gen=$target/generated-sources/r; classes=$target/classes
mkdir -p "$gen" "$classes"
res_args=(); packages=$code_packages
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -q -o "$aar")
    # Old aapt does not know the <id name=".."/> tag of newer AARs, nor a format on a framework attribute.
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=\|format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' || true
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  # The test-only AARs (androidx.test) add classes only.
  case $(basename "$aar") in monitor*) continue;; esac
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages=$packages:$pkg; fi
done
rm -rf "$classes/META-INF"
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$packages" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.power.sjsdzj1sdlja
PROPS
