FRAMEWORK = /usr/share/android-framework-res/framework-res.apk
R_JAVA = src/main/java/valdatra/teinproducitons/DailyDungeon/R.java
RES = $(shell find src/main/res -type f) src/main/AndroidManifest.xml

all: target/app.ap_ target/classes

target/app.ap_: $(RES)
	mkdir -p target/gen
	aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -I $(FRAMEWORK) -J target/gen -F $@

target/classes: $(R_JAVA)
	javac -d $@ $(R_JAVA)

# Checks that aapt gives every resource and view id of R.java its number, and
# that the packed manifest names label, icon, banner and theme by those ids.
test: all
	tail -n +8 $(R_JAVA:src/main/java/%=target/gen/%) | diff - $(R_JAVA)
	aapt dump xmltree target/app.ap_ AndroidManifest.xml > target/manifest.txt
	for a in 'label(0x01010001)=@0x7f04000a' 'icon(0x01010002)=@0x7f020001' \
		'banner(0x010103f2)=@0x7f020000' 'theme(0x01010000)=@0x7f050000'; do \
		grep -qF "android:$$a" target/manifest.txt || { echo "manifest lacks $$a"; exit 1; }; done
	@echo "test: 2 passed, 0 failed"

clean:
	rm -rf target

.PHONY: all test clean
