#!/bin/bash
# Host stand-in (not part of the app): the README's start command. Builds the app and its tests
# (mvn test-compile, which also runs aapt), then runs stubhost.HostRunner, which starts the stub
# server on this machine, launches the app's launcher activity under Robolectric as a phone would,
# acts as a first-run user up to the home tab, prints its texts and saves target/home.png.
# Left out of the output: aapt's libpng warnings and Robolectric's "Invalid ID 0x00000000." lines
# (its resource loader naming drawables that have no resource id).
set -e -o pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile 2>&1 | { grep -v 'libpng warning' || true; }
java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
    -cp "target/test-classes:target/classes:$(cat target/mvn-cp.txt)" stubhost.HostRunner \
    2> >(grep -v '^Invalid ID 0x00000000\.$' >&2)
