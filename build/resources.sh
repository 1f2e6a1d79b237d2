#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar (and target/aar-test), puts their classes on the
# class path, and runs aapt over the app's res/ and theirs: R sources for javac, and the resource
# table that Robolectric loads (named in com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=()
PKGS=(com.gallaza.service com.qq.e com.telnelor.module.games com.telnelor.pcanvas com.telnelor.emptylib com.telnelor.pixelart2 com.zhihu.matisse)

unpack() { # $1 aar folder, $2 classes folder
	for aar in "$1"/*.aar; do
		[ -f "$aar" ] || continue
		[ "$1" = $T/aar-test ] && [ -f $T/aar/$(basename "$aar") ] && continue
		d=$T/aar-unpacked/$(basename "$aar" .aar)
		mkdir -p "$d"
		unzip -qo "$aar" -d "$d"
		[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
		if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
			# aapt v1 knows no <id name="x"/> (aapt2 syntax)
			grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
			RES+=(-S "$d/res")
			PKGS+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
		fi
	done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
	-A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_

BASE=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/resources.ap_
android_custom_package=com.telnelor.pixelart
PROPS
