#!/bin/bash
# Unpacks the AARs that Maven copied, compiles the app's resources with Debian's aapt (making R
# for the app and for every library that has resources) and puts the AARs' classes where javac
# and surefire see them.
set -e
AAR_DIR=$1 GEN_DIR=$2 TARGET=$3
CLASSES=$TARGET/classes
mkdir -p "$GEN_DIR" "$CLASSES"
RES_ARGS=() PKGS=()
for aar in "$AAR_DIR"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$CLASSES"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$CLASSES"
    done
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk ${EXTRA:+--extra-packages "$EXTRA"} \
    -J "$GEN_DIR" -F "$TARGET/resources.ap_"
