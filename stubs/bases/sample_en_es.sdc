ENGINE	1
# Full base of the paid sample product English-Spanish, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample English-Spanish
BRAND	1
VARIANTS	2
PROP	en	3	Sample dictionary
PROP	en	6	A
PROP	en	7	Z
STYLE	0	en	400	false	000000
STYLE	1	en	700	false	1A237E
STYLE	2	en	400	true	616161
LIST	DICTIONARY	en	es	English-Spanish	sorted	catalog=0
STRING	en	2	English
STRING	en	4	English - Spanish
WORD	cat	noun
ART	*cat* _noun_
ART	el gato
WORD	house	noun
ART	*house* _noun_
ART	la casa
WORD	water	noun
ART	*water* _noun_
ART	el agua (f)
END
