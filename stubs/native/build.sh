#!/bin/sh
# Builds the native stand-ins (zjxcplayer, lectekrtsp, iconv) as lib<name>.so into the folder
# given (default: target/native), for the machine's own architecture.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-target/native}
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
fi
mkdir -p "$out"
for name in zjxcplayer lectekrtsp iconv; do
    gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$out/lib$name.so" "$here/$name.c" -lpthread
done
