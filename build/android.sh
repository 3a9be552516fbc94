#!/usr/bin/env bash
# Does what the Android Gradle plugin would: explodes the libraries' AARs (classes into the class
# folders, support-library ones jetified to androidx), makes their resources readable by aapt 1,
# generates R with Debian's aapt and writes Robolectric's test_config.properties.
# Called by Maven (antrun, generate-sources) with: <build dir> <jetifier class path>.
set -euo pipefail
B=$1; JCP=$2
FR=/usr/share/android-framework-res/framework-res.apk
A=$B/aars; X=$A/x
rm -rf "$X"; mkdir -p "$X" "$B/classes" "$B/test-classes/com/android/tools" "$B/aapt" "$B/generated-sources/r"

for scope in main test; do
    out=$B/classes; [ $scope = test ] && out=$B/test-classes
    for aar in "$A/$scope"/*.aar; do
        n=$(basename "$aar" .aar); d=$X/$n
        [ $scope = test ] && [ -f "$A/main/$n.aar" ] && continue
        unzip -q -o "$aar" -d "$d"
        case $n in
            com.squareup.picasso.*|com.astuetz.*|org.solovyev.*)
                java -cp "$JCP" build/Jetify.java "$d/classes.jar" "$d/classes-x.jar"
                mv "$d/classes-x.jar" "$d/classes.jar" ;;
        esac
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -d "$out"
        done
    done
done

# AAR resources are written for aapt2: three rewrites let aapt 1 read them.
S=(); P=()
for d in "$X"/*; do
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:)#<attr $1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FR" \
    -S src/main/res "${S[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$B/generated-sources/r" -F "$B/aapt/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B" && pwd)/aapt/resources.ap_
android_custom_package=gr.brarofen.lodge
PROPS
