#!/usr/bin/env bash
# Run by Maven: unpacks the AARs from target/aar (classes into target/classes) and packages all resources with
# aapt into target/resources.ap_, writing the libraries' R classes under target/r. R.java is the app's own R.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aars r && mkdir -p aars r classes
res=() pkgs=()
for aar in aar/*.aar; do
  d=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
rm r/com/valnetro/pata/R.java
