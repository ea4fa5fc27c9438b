# Puts the AARs' classes on the class path; aapt makes R and target/resources.ap_ (for Robolectric).
# $1: the runtime AARs, $2: the test AARs, each a ':'-separated list.
set -e
T=$(pwd)/target
G=$T/gen-res
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
S= P=
unpack() {
    for a in $(echo "$1" | tr ':' ' '); do
        d=$T/aar/$(basename $a .aar)
        mkdir -p $d
        (cd $d && jar xf $a)
        [ ! -f $d/classes.jar ] || (cd $2 && jar xf $d/classes.jar)
        [ ! -d $d/res ] || S="$S -S $d/res"
        [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    done
}
unpack "$1" $T/classes
unpack "$2" $T/test-classes

# The speed icons that TickService computes by number: copies of one placeholder, their ids pinned.
pin() { printf '<public type="%s" name="%s" id="0x%x"/>\n' $1 $2 $3; }
icons() {
    n=$1
    for f in $(seq -f $2 $3 $4); do cp build/speed.png $G/drawable/$f.png; pin drawable $f $n; n=$((n + 1)); done
}
if [ ! -f $G/values/public.xml ]; then
    mkdir -p $G/drawable $G/values
    cp build/speed.png $G/drawable/wmb190.png
    {
        echo '<resources>'
        pin color colorAccent 0x7f050031
        pin color switch_light 0x7f05009a
        pin drawable dark_background 0x7f070086
        pin drawable img_clouds 0x7f0700a2
        pin drawable img_moon 0x7f0700a3
        pin drawable img_sun 0x7f0700a4
        pin string app_name 0x7f10002a
        icons $((0x7f0700c4)) wkb%03g 0 998
        icons $((0x7f070893)) wkb%g 999 1023
        icons $((0x7f0704ac)) wmb%03g 10 100
        icons $((0x7f070507)) wmb%g 10 99
        echo '</resources>'
    } > $G/public.tmp
    mv $G/public.tmp $G/values/public.xml
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $G $S \
    --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
