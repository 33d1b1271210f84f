#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AAR dependencies' classes on the class path,
# compiles src/main/res with every AAR's res/ through Debian's aapt into R classes and the resource
# file Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
aars="$t/aars"
out="$t/aar"
rm -rf "$out" "$t/generated-sources/r"
mkdir -p "$out" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=()
packages="cn.hd.recoverlibary:cn.solnero.imagedigger"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # Test-only AARs (androidx.test) go on the test class path, the others beside the app's classes.
  case "$name" in
    androidx.test*) classes="$t/test-classes" ;;
    *) classes="$t/classes" ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case ":$packages:" in *":$pkg:"*) ;; *) packages="$packages:$pkg" ;; esac
  fi
done

# The AARs' jar manifests are not the app's.
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$packages"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cn.hd.fast.datarecovery
PROPS
