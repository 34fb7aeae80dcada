#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (rect or circle) in one colour on a transparent ground.
Usage: build/placeholder.py OUT.png SIZE RRGGBB [circle|rect]"""
import struct, sys, zlib
out, size, colour = sys.argv[1], int(sys.argv[2]), bytes.fromhex(sys.argv[3])
shape = sys.argv[4] if len(sys.argv) > 4 else 'rect'
r = size / 2
rows = b''
for y in range(size):
    row = b'\0'
    for x in range(size):
        inside = shape == 'rect' or (x + .5 - r) ** 2 + (y + .5 - r) ** 2 <= r * r
        row += colour + (b'\xff' if inside else b'\0')
    rows += row
def chunk(kind, data):
    return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
png = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) \
    + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b'')
open(out, 'wb').write(png)
