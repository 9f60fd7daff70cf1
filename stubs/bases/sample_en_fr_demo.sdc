ENGINE	1
# Demo base of the paid sample product English-French, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java); its water word is locked (FLAGS 32)
NAME	Sample English-French demo
BRAND	1
VARIANTS	2
PROP	en	3	Sample dictionary
PROP	en	6	A
PROP	en	7	Z
STYLE	0	en	400	false	000000
STYLE	1	en	700	false	1A237E
STYLE	2	en	400	true	616161
LIST	DICTIONARY	en	fr	English-French	sorted	catalog=0
STRING	en	2	English
STRING	en	4	English - French
WORD	cat	noun
ART	*cat* _noun_
ART	le chat
WORD	house	noun
ART	*house* _noun_
ART	la maison
WORD	water	noun
FLAGS	32
ART	*water* _noun_
ART	l'eau (f)
END
