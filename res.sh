# Links the app's res/ with the AARs' res/ through Debian's aapt, writes every R and unpacks the AARs' classes.
set -e
cd target
rm -rf x
mkdir -p classes x r f/res/values
for a in aar/*; do unzip -qo $a -d x/${a#aar/}; done
rm -r aar
for j in $(find x -name classes.jar -o -path '*/libs/*.jar'); do unzip -qo $j -d classes; done
S= P=
for r in x/*/res; do
  S="$S -S $r"
  [ -s $r/../R.txt ] || continue
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $r/../AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /g;s#</id>#</item>#g' x/*/res/values*/*.xml
# API-29 aapt lacks android:attr/lStar (API 31); a tiny extra "android" package supplies its real id.
echo '<manifest package="android"/>' >f/AndroidManifest.xml
echo '<resources><attr name="lStar"/><public type="attr" name="lStar" id="0x01010647"/></resources>' >f/res/values/a.xml
aapt p -fx -M f/AndroidManifest.xml -S f/res -F f.apk
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res$S \
  -I /usr/share/android-framework-res/framework-res.apk -I f.apk -J r -F res.apk --extra-packages ${P#:} 2>f/log ||
  { cat f/log; exit 1; }
javac -nowarn -d classes $(find r -name R.java)
