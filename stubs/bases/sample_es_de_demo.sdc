ENGINE	1
# Demo base of the paid sample product Spanish-German, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java); its water word is locked (FLAGS 32)
NAME	Sample Spanish-German demo
BRAND	1
VARIANTS	2
PROP	es	3	Sample dictionary
PROP	es	6	A
PROP	es	7	Z
STYLE	0	es	400	false	000000
STYLE	1	es	700	false	1A237E
STYLE	2	es	400	true	616161
LIST	DICTIONARY	es	de	Spanish-German	sorted	catalog=0
STRING	en	2	Spanish
STRING	en	4	Spanish - German
WORD	agua	nombre
FLAGS	32
ART	*agua* _nombre_
ART	das Wasser
WORD	casa	nombre
ART	*casa* _nombre_
ART	das Haus
WORD	gato	nombre
ART	*gato* _nombre_
ART	die Katze
END
