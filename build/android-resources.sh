#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (classes into target/classes, res for aapt), then lets Debian's aapt
# make R for the app and each library, and the resource apk Robolectric reads.
set -euo pipefail
shopt -s nullglob
target=$1 framework=$2
cd "$(dirname "$0")/.."
aars=$(cat "$target/aars.txt")
unpacked="$target/aar" classes="$target/classes"
mkdir -p "$unpacked" "$classes"
res_args=(-S src/main/res)
packages=()
IFS=':' read -ra list <<< "$aars"
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir/raw"
    [ -f "$dir/raw/classes.jar" ] && unzip -q -o "$dir/raw/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ -d "$dir/raw/res" ]; then
      mkdir -p "$dir/res"
      for sub in "$dir"/raw/res/*; do
        base=$(basename "$sub")
        # aapt 1 with API 29's framework can't link API 30+ qualifiers
        if [[ $base =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
        cp -r "$sub" "$dir/res/"
      done
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/raw/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/raw/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=cn.seltenix.nft
PROPS
