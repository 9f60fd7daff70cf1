ENGINE	1
# Full base of the paid sample product French-English, served by the download server stand-in (format: stubs/com/evrivo/jni/engine/DictionaryBase.java)
NAME	Sample French-English
BRAND	1
VARIANTS	2
PROP	fr	3	Sample dictionary
PROP	fr	6	A
PROP	fr	7	Z
STYLE	0	fr	400	false	000000
STYLE	1	fr	700	false	1A237E
STYLE	2	fr	400	true	616161
LIST	DICTIONARY	fr	en	French-English	sorted	catalog=0
STRING	en	2	French
STRING	en	4	French - English
WORD	chat	nom
ART	*chat* _nom_
ART	the cat
WORD	eau	nom
ART	*eau* _nom_
ART	the water
WORD	maison	nom
ART	*maison* _nom_
ART	the house
END
