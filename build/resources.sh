#!/usr/bin/env bash
# Puts the classes of every AAR on the class path and links the app's and the AARs' resources with
# Debian's aapt against framework-res.apk, writing R for the app and for every library package.
set -eu
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() pk=()
for f in $t/aars/*.aar; do d=$t/aar/$(basename "$f" .aar); [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # aapt reads ids declared as <item type="id">, not the newer <id> tag
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 2>/dev/null || true); }; done
for d in $t/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
mkdir -p $t/classes/com/android/tools
{ echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$t/resources.ap_"
  echo "android_custom_package=com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi; } > $t/classes/com/android/tools/test_config.properties
