#!/bin/sh
# Stand-in for the navigator: records its arguments in navigator.args of the FEC folder, the last one.
for fec; do :; done
echo "$@" > "$fec/navigator.args"
