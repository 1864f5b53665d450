#!/usr/bin/env python3
# Stand-in for the app's book server (the real one can't be had), used by the tests and for
# running the app. Every answer is computed from books.json, in the JSON shapes of the beans in
# model/bean: {"status": 200, "data": ...}. Usage: python3 server.py [--port N] (default 8765).
import json, os, random, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote_plus

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'books.json'), encoding='utf-8') as f:
    BOOKS = json.load(f)
with open(os.path.join(HERE, 'cover.png'), 'rb') as f:
    PNG = f.read()
BY_ID = {b['id']: b for b in BOOKS}
CATEGORIES = list(dict.fromkeys((b['sex'], b['category_name']) for b in BOOKS))


def of_sex(sex):  # channel/sex 3 is every book
    return [b for b in BOOKS if sex in (3, b['sex'])]


def by_pop(books):
    return sorted(books, key=lambda b: -b['popularity'])


class Handler(BaseHTTPRequestHandler):
    def cover(self, key):
        return 'http://%s/cover/%s.png' % (self.headers.get('Host', '127.0.0.1'), key)

    def item(self, b, str_id=False):
        d = {k: b[k] for k in ('name', 'author', 'brief', 'category_name')}
        d.update(id=str(b['id']) if str_id else b['id'], cover=self.cover(b['id']))
        return d

    def reco(self, b):
        return dict(self.item(b), create_time=b['create_time'])

    def info(self, b):
        d = self.reco(b)
        for k in ('complete_status', 'popularity', 'score', 'online_count', 'keywords',
                  'recommend_text', 'copyright_info'):
            d[k] = b[k]
        d.update(word_count=sum(len(c['content']) for c in b['chapters']),
                 chapter_count=len(b['chapters']))
        return d

    def page(self, books, size, offset):
        return {'list': [self.item(b, True) for b in books[int(offset):int(offset) + int(size)]]}

    def answer(self, p):
        if p[0] == 'banner':
            return [{'book_id': b['id'], 'image': self.cover(b['id'])} for b in by_pop(BOOKS)[:3]]
        if p[0] == 'icon':
            return [{'name': n, 'image': self.cover('icon%d' % t), 'type': t}
                    for t, n in enumerate(('分类', '排行', '完结', '连载'))]
        if p[0] == 'index':
            books = of_sex(int(p[1]))
            newest = sorted(books, key=lambda b: b['create_time'], reverse=True)
            done = [b for b in by_pop(books) if b['complete_status'] == 1]
            return [{'id': i + 1, 'name': n, 'right': '更多', 'list': [self.item(b) for b in l[:4]]}
                    for i, (n, l) in enumerate((('热门推荐', by_pop(books)), ('最新上架', newest),
                                                ('完本精选', done))) if l]
        if p[0] == 'buoy':
            b = by_pop(of_sex(int(p[1])))[0]
            return {'type': 1, 'url': str(b['id']), 'image': self.cover(b['id'])}
        if p[0] == 'rank':
            return self.page(by_pop(of_sex(int(p[1]))), p[2], p[3])
        if p[0] in ('complete', 'serial'):
            status = 1 if p[0] == 'complete' else 0
            return self.page([b for b in by_pop(of_sex(int(p[1]))) if b['complete_status'] == status],
                             p[2], p[3])
        if p[0] == 'search':
            kw = unquote_plus(p[1])
            return self.page([b for b in by_pop(BOOKS) if kw in b['name'] or kw in b['author']],
                             len(BOOKS), 0)
        if p[0] == 'category':
            return [{'name': name, 'list': [
                {'id': i + 1, 'name': c, 'count': sum(b['category_name'] == c for b in BOOKS),
                 'cover': self.cover(next(b['id'] for b in BOOKS if b['category_name'] == c))}
                for i, (s, c) in enumerate(CATEGORIES) if s == sex]}
                for name, sex in (('男生', 1), ('女生', 2), ('出版', 4))]
        if p[0] != 'book':
            return None
        if p[1] == 'random':
            return [self.reco(b) for b in random.sample(BOOKS, 6)]
        if p[1] == 'shelf':
            return [dict(self.reco(b), icon_status=i) for i, b in enumerate(by_pop(of_sex(int(p[2])))[:3])]
        b = BY_ID[int(p[2])]
        if p[1] == 'info':
            return self.info(b)
        if p[1] == 'related':
            same = [o for o in BOOKS if o['category_name'] == b['category_name'] and o is not b]
            return [self.reco(o) for o in random.sample(same, min(4, len(same)))]
        if p[1] == 'catalog':
            return [{'id': i, 'name': c['name']} for i, c in enumerate(b['chapters'])]
        if p[1] == 'chapter' and int(p[3]) >= 0:
            return b['chapters'][int(p[3])]
        return None

    def do_GET(self):
        path = self.path.split('?')[0]
        if path.startswith('/cover/') and path.endswith('.png'):
            return self.send(PNG, 'image/png')
        data = None
        if path.startswith('/api/'):
            try:
                data = self.answer(path[5:].split('/'))
            except (IndexError, KeyError, ValueError):
                pass
        if data is None:
            return self.send_error(404)
        body = json.dumps({'status': 200, 'data': data}, ensure_ascii=False).encode('utf-8')
        self.send(body, 'application/json; charset=utf-8')

    def send(self, body, ctype):
        self.send_response(200)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[sys.argv.index('--port') + 1]) if '--port' in sys.argv else 8765
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
