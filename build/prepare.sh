#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. puts the classes of each library AAR (copied to target/aar by the dependency plugin) on the
#     compile and test class paths, by unpacking them into target/classes;
#  2. copies the sources of src/main/java, less those listed in build/left-out/*.txt, to target/build-src;
#  3. runs aapt over src/main/res and the libraries' resources: R classes of the app's packages and
#     of each library package into target/build-src, the resource table (with src/main/assets) into
#     target/resources.ap_;
#  4. tells Robolectric where the resource table and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages that import or name the app's R (besides the manifest's package).
APP_R_PACKAGES="app:app.res:res:com.zoho.apptics.core:com.zoho.accounts.zohoaccounts:applock.ui:app.player:com.zoho.zanalytics"

mkdir -p $T/classes $T/test-classes/com/android/tools $T/lib-res
# 1. library classes
lib_packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d $T/classes || [ $? -eq 11 ]; }
      # Kotlin finds a library's top-level functions (such as androidx.core.net.toUri) through its
      # META-INF/*.kotlin_module file.
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    lib_packages+=("$pkg")
    out=$T/lib-res/$name
    if [ ! -d "$out" ]; then
      cp -r "$dir/res" "$out"
      # aapt 1 reads no <id> tags in values, no format on android: attributes, no forward @id/.
      find "$out" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
      case $name in
        constraintlayout-*) sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' "$out"/values/values.xml ;;
        material-*) find "$out" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + ;;
      esac
    fi
  fi
done
# The sticky-headers library was built on the old support library: point it at AndroidX.
python3 build/jetify.py $T/classes/com/timehop

# 2. sources in the build
rm -rf $T/build-src; mkdir -p $T/build-src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
cat build/left-out/*.txt | awk '!/^[[:space:]]*#/ && NF {print $1}' | sort > $T/left-out-paths.txt
comm -23 $T/all-sources.txt $T/left-out-paths.txt > $T/in-build.txt
(cd src/main/java && tar cf - -T "../../../$T/in-build.txt") | (cd $T/build-src && tar xf -)

# 3. resources
extra=$APP_R_PACKAGES
for p in $(printf '%s\n' "${lib_packages[@]}" | sort -u); do extra="$extra:$p"; done
res_args=(-S src/main/res)
for d in $T/lib-res/*/; do res_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/build-src --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I $FRAMEWORK -F $T/resources.ap_

# 4. Robolectric's view of the resources
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zoho.zohoflow
PROPS
