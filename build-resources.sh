#!/bin/sh
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put under target/,
# puts their classes on the class paths and lets Debian's aapt make R and the resource apk.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/unpacked
RES=""
ASSETS=""
PACKAGES=""
unpack() { # $1: folder of AARs, $2: classes folder
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && jar xf "$OLDPWD/$jar")
        done
        [ -d "$dir/res" ] && RES="$RES -S $dir/res"
        [ -d "$dir/assets" ] && ASSETS="$ASSETS -A $dir/assets"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case ":$PACKAGES:" in *":$pkg:"*) ;; *) PACKAGES="$PACKAGES${PACKAGES:+:}$pkg" ;; esac
    done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PACKAGES" \
    -J $T/generated-sources/r -F $T/resources.ap_ -S src/main/res $RES $ASSETS
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.bridavex.common
PROPS
